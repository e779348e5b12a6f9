# Shared by the stand-ins for Windows commands in this folder (netsh, sc, reg, tasklist, taskkill, cmd):
# their state folder and output in GBK, as the Chinese-language Windows commands print it. The start and test scripts
# use it to put nircmd.exe where the program runs it.
STATE="${EBAG_WINDOWS_STATE:-$HOME/.ebag-windows}"
mkdir -p "$STATE"
gbk() { iconv -f UTF-8 -t GBK; }
# The program runs `<its folder in backslash form>nircmd.exe`, a name without a slash that is looked up on PATH: a link
# of that name to the stand-in, in $STATE/bin.
nircmd_link() {
    mkdir -p "$STATE/bin"
    ln -sf "$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)/nircmd.exe" "$STATE/bin/$(echo "${1#/}" | tr / '\\')\\nircmd.exe"
}
