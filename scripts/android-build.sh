#!/usr/bin/env bash
# Called by Maven (generate-sources): puts the AARs' classes on the class paths, builds the
# bundled timetable database from its SQL, and runs aapt for R and the resource package.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/generated-assets

res_args=(); packages=()
for f in $T/aar-files/*.aar; do
  name=$(basename "$f" .aar); d=$T/aar/$name/
  if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$f" -d "$d"; fi
  case "$name" in monitor|espresso-idling-resource) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for jar in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [ "$out" = $T/test-classes ] && continue
  if [ -d "$d"res ]; then
    # aapt v1 reads only <item type="id" name="x"/>
    find "$d"res -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$d"res)
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

db=$T/generated-assets/trainDbrailtime8.db
rm -f "$db"
cat src/main/db/schema.sql src/main/db/data.sql | sqlite3 -bail "$db"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A $T/generated-assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"

top=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_resources=$top/src/main/res
android_merged_assets=$top/$T/generated-assets
android_resource_apk=$top/$T/resources.ap_
android_custom_package=com.rail.time
PROPS
