#!/bin/bash
# Build and test on a clean checkout: installs what is missing, builds every module, then runs all tests in a fresh
# network namespace (loopback only, multicast routed on lo) with a private MariaDB and Xvfb with a tray host.
set -e
cd "$(dirname "$0")"
need=""
command -v mvn >/dev/null || need="$need maven"
command -v mariadbd >/dev/null || need="$need mariadb-server"
command -v Xvfb >/dev/null || need="$need xvfb"
command -v trayer >/dev/null || need="$need trayer"
command -v iconv >/dev/null || need="$need libc-bin"
if [ -n "$need" ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $need
fi
# Everything Maven needs is fetched here; the namespace below has no network.
mvn -B -q install -Dtest=NONE -Dsurefire.failIfNoSpecifiedTests=false
cp stubs/windows/nginx.exe 002_server/target/ebag/
exec unshare -n bash -c '
    set -e
    ip link set lo up
    ip route add 224.0.0.0/4 dev lo
    export EBAG_WINDOWS_STATE="$PWD/002_server/target/windows" EBAG_MARIADB_DATA="$PWD/002_server/target/mariadb"
    ./scripts/db.sh "$EBAG_MARIADB_DATA"
    Xvfb :99 -screen 0 1280x800x24 -nolisten tcp >/dev/null 2>&1 &
    export DISPLAY=:99
    sleep 1
    trayer >/dev/null 2>&1 &
    # the tests run the program from 002_server/target/classes: its folder is 002_server
    . stubs/windows/common.sh
    nircmd_link "$PWD/002_server"
    export PATH="$PWD/stubs/windows:$STATE/bin:$PATH"
    status=0
    mvn -o -B install || status=$?
    kill $(jobs -p) 2>/dev/null || true
    pkill -x nginx.exe || true
    mariadb-admin --socket=002_server/target/mariadb/mysqld.sock -uroot shutdown 2>/dev/null || true
    exit $status
'
