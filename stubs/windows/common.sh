# Shared by the stand-ins for Windows commands in this folder (netsh, sc, reg, tasklist, taskkill, cmd):
# their state folder and output in GBK, as the Chinese-language Windows commands print it.
STATE="${EBAG_WINDOWS_STATE:-$HOME/.ebag-windows}"
mkdir -p "$STATE"
gbk() { iconv -f UTF-8 -t GBK; }
