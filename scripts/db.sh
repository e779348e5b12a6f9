#!/bin/bash
# Starts MariaDB when nothing answers on 127.0.0.1:3306 (through the `sc` stand-in), then creates the database `ebag`
# and its user and applies the schema. With a folder argument it runs a private server whose data lives in that folder
# (as the tests do); without, the machine's MariaDB service.
set -e
cd "$(dirname "$0")/.."
ping() { mariadb-admin --protocol=tcp -h127.0.0.1 -P3306 ping >/dev/null 2>&1; }
if [ -n "$1" ]; then
    mkdir -p "$1"
    export EBAG_MARIADB_DATA=$(realpath "$1")
    socket="$EBAG_MARIADB_DATA/mysqld.sock"
    [ -d "$EBAG_MARIADB_DATA/mysql" ] || ping || mariadb-install-db --user=root --datadir="$EBAG_MARIADB_DATA" >/dev/null
else
    socket=/run/mysqld/mysqld.sock
fi
ping || stubs/windows/sc start MySQL-HDKT >/dev/null
mariadb -uroot --socket="$socket" <<'SQL'
CREATE DATABASE IF NOT EXISTS ebag CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE USER IF NOT EXISTS 'ebag'@'localhost' IDENTIFIED BY 'ebag';
CREATE USER IF NOT EXISTS 'ebag'@'127.0.0.1' IDENTIFIED BY 'ebag';
GRANT ALL PRIVILEGES ON ebag.* TO 'ebag'@'localhost';
GRANT ALL PRIVILEGES ON ebag.* TO 'ebag'@'127.0.0.1';
SQL
mariadb -uroot --socket="$socket" ebag < 002_server/src/main/resources/schema.sql
