#!/usr/bin/env bash
# Compiles every source file, held out or not (profile "all"), and prints the errors per file:
# the work left. Full javac output: target/all-errors.txt
cd "$(dirname "$0")/.." || exit 1
mvn -B compile -Pall > target/all-errors.txt 2>&1
grep -oE '^\[ERROR\] /[^:]+\.java' target/all-errors.txt | sed "s#^\[ERROR\] $PWD/##" | sort | uniq -c | sort -rn
echo "$(grep -cE '^\[ERROR\] /[^:]+\.java' target/all-errors.txt) errors in $(grep -oE '^\[ERROR\] /[^:]+\.java' target/all-errors.txt | sort -u | wc -l) files"
