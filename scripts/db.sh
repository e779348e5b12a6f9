#!/bin/bash
# Starts MariaDB when nothing answers on 127.0.0.1:3306, then creates the database `ebag` and its user and applies
# the schema. With a folder argument it runs a private server whose data lives in that folder (as the tests do);
# without, the machine's MariaDB service.
set -e
cd "$(dirname "$0")/.."
ping() { mariadb-admin --protocol=tcp -h127.0.0.1 -P3306 ping >/dev/null 2>&1; }
if [ -n "$1" ]; then
    mkdir -p "$1"
    data=$(realpath "$1")
    socket="$data/mysqld.sock"
    if ! ping; then
        [ -d "$data/mysql" ] || mariadb-install-db --user=root --datadir="$data" >/dev/null
        mariadbd --user=root --datadir="$data" --socket="$socket" --pid-file="$data/mysqld.pid" \
            --bind-address=127.0.0.1 --port=3306 --log-error="$data/error.log" &
    fi
else
    socket=/run/mysqld/mysqld.sock
    ping || service mariadb start >/dev/null
fi
for i in $(seq 60); do ping && break; sleep 1; done
mariadb -uroot --socket="$socket" <<'SQL'
CREATE DATABASE IF NOT EXISTS ebag CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE USER IF NOT EXISTS 'ebag'@'localhost' IDENTIFIED BY 'ebag';
CREATE USER IF NOT EXISTS 'ebag'@'127.0.0.1' IDENTIFIED BY 'ebag';
GRANT ALL PRIVILEGES ON ebag.* TO 'ebag'@'localhost';
GRANT ALL PRIVILEGES ON ebag.* TO 'ebag'@'127.0.0.1';
SQL
mariadb -uroot --socket="$socket" ebag < 002_server/src/main/resources/schema.sql
