#!/usr/bin/env bash
# Builds the assets the startup tasks extract:  make-data.sh <basedir> <build-dir>
# Needs Debian packages: sqlite3 zip
#   <build-dir>/assets/english/chefchili.zip  holding chefchili.db  (from src/main/data/chefchili.sql)
#   <build-dir>/assets/user.db                                      (from src/main/data/user.sql)
#   <build-dir>/assets/images.zip             one small placeholder PNG per image name in chefchili.sql
# aapt packs <build-dir>/assets into the resource APK (-A), where the app's AssetManager finds them.
set -euo pipefail
BASE=$1
OUT=$2
DATA=$BASE/src/main/data
ASSETS=$OUT/assets
WORK=$OUT/data
for tool in sqlite3 zip; do
  command -v $tool >/dev/null || { echo "make-data: '$tool' missing (apt-get install sqlite3 zip)" >&2; exit 1; }
done
if [ -f "$ASSETS/english/chefchili.zip" ] && [ -z "$(find "$DATA" "$0" -newer "$ASSETS/english/chefchili.zip" -print -quit)" ]; then
  exit 0
fi
rm -rf "$ASSETS" "$WORK"; mkdir -p "$ASSETS/english" "$WORK/images"
sqlite3 "$WORK/chefchili.db" < "$DATA/chefchili.sql"
sqlite3 "$ASSETS/user.db" < "$DATA/user.sql"
(cd "$WORK" && zip -q -X "$ASSETS/english/chefchili.zip" chefchili.db)
# an 8x8 orange PNG stands in for every picture
png=iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mP40KOBFTEMLQkAOS9pAdHr5zAAAAAASUVORK5CYII=
for name in $(grep -o "'[A-Za-z0-9_]*\.png'" "$DATA/chefchili.sql" | tr -d "'" | sort -u); do
  echo "$png" | base64 -d > "$WORK/images/$name"
done
(cd "$WORK/images" && zip -q -X "$ASSETS/images.zip" ./*.png)
echo "make-data: $(ls "$WORK/images" | wc -l) images, chefchili.db and user.db -> $ASSETS"
