#!/bin/bash
# Starts the program on this machine: MariaDB with the schema, the cloud platform stand-in (stubs/cloud), the
# stand-ins for the Windows commands first on PATH, then the packaged program from its folder under the current
# DISPLAY. Builds first when the program is not built yet.
set -e
cd "$(dirname "$0")"
root=$PWD
command -v mariadbd >/dev/null || { apt-get update -qq; DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server; }
[ -f 002_server/target/ebag/lib/002_server-1.0.jar ] && [ -f stubs/cloud/target/cloud-1.0.jar ] || mvn -B -q install -DskipTests
./scripts/db.sh
if ! (exec 3<>/dev/tcp/127.0.0.1/8700) 2>/dev/null; then
    mkdir -p "$HOME/.ebag/logs"
    java -cp "stubs/cloud/target/cloud-1.0.jar:stubs/cloud/target/lib/*" cn.belmeria.ebag.stub.cloud.CloudServer 8700 "$HOME/.ebag/cloud" \
        >"$HOME/.ebag/logs/cloud.log" 2>&1 &
fi
. stubs/windows/common.sh
nircmd_link "$root/002_server/target/ebag"
export PATH="$root/stubs/windows:$STATE/bin:$PATH"
cp stubs/windows/nginx.exe 002_server/target/ebag/
cd 002_server/target/ebag
exec java -jar lib/002_server-1.0.jar
