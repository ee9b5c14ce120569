#!/bin/bash
# Android resource step for a plain-Maven build (run by exec-maven-plugin in generate-sources).
# usage: android-res.sh <project.basedir> <project.build.directory> <app package>
# Needs: unzip, perl, aapt (Debian pkg aapt), framework-res.apk (Debian pkg android-framework-res).
set -euo pipefail
B=$1; T=$2; PKG=$3
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aars" "$T/generated-sources/r" "$T/merged-assets" "$T/resources.ap_"
mkdir -p "$T/aars" "$T/generated-sources/r" "$T/merged-assets" "$T/classes" "$T/test-classes/com/android/tools"

RES_ARGS=(); PKGS=()
# 1. AAR files were copied by maven-dependency-plugin:copy-dependencies into $T/aar-files/<scope>/
for sd in "$T"/aar-files/*/; do
  scope=$(basename "$sd")
  dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
  for f in "$sd"*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar); d="$T/aars/$scope/$n"
    mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    # classes.jar (+ libs/*.jar) of each AAR -> class output dir (javac, kotlinc and surefire all see it)
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
    done
    [ "$scope" = test ] && continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # make aapt2-era resources digestible by aapt v1
      find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -pi -e \
        's#<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>)#<item type="id" name="$1"/>#g;
         s#(<attr\b[^>]*\bname="android:[^"]*"[^>]*>)#my $x=$1; $x=~s/\s+format="[^"]*"//g; $x#ge;'
      find "$d/res" -name '*.xml' ! -path '*/values*/*' -print0 | xargs -0 -r perl -pi -e 's#"\@id/#"\@+id/#g'
      RES_ARGS+=(-S "$d/res")
    fi
    [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/merged-assets/"
    p=$(perl -ne 'if (/\bpackage="([^"]+)"/) { print $1; exit }' "$d/AndroidManifest.xml")
    [ -n "$p" ] && [ "$p" != "$PKG" ] && PKGS+=("$p")
  done
done
# multi-release / signature leftovers from library jars must not end up in the class dirs
rm -rf "$T/classes/module-info.class" "$T/classes/META-INF/versions" "$T/test-classes/module-info.class" "$T/test-classes/META-INF/versions"
[ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$T/merged-assets/"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

# 2. R.java for the app (final ids) + every library package, and the binary resources apk

aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" "${RES_ARGS[@]}" \
  -A "$T/merged-assets" \
  -I "$FW" \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"


# 3. Robolectric build-system integration file
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$T/merged-assets
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
P
