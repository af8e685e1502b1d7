#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes in the build's class folder, and links
# the app's resources and manifest with every AAR's resources (Debian's aapt): writes R.java for
# the app and each library package, and the resource file Robolectric reads.
# Usage: aapt.sh <folder of copied .aar files> <R output dir> <resource file> <class folder>
set -e
AAR_DIR=$1; GEN=$2; OUT=$3; CLASSES=$4
BASE=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$GEN" "$(dirname "$OUT")" "$CLASSES"
RES_ARGS=(); PACKAGES=()
for file in "$AAR_DIR"/*.aar; do
  aar="${file%.aar}"
  if [ ! -d "$aar" ] || [ "$file" -nt "$aar" ]; then
    rm -rf "$aar"; mkdir -p "$aar"
    (cd "$aar" && jar xf "$file")
    # aapt rejects <id name="x"/>; write it as <item type="id" name="x"/>
    if [ -f "$aar/res/values/values.xml" ]; then
      sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' "$aar/res/values/values.xml"
    fi
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
      if [ -f "$jar" ]; then (cd "$CLASSES" && jar xf "$jar" && rm -rf META-INF/MANIFEST.MF); fi
    done
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then RES_ARGS+=(-S "$aar/res"); fi
  if [ -f "$aar/AndroidManifest.xml" ]; then
    PACKAGES+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
ASSETS=(); if [ -d "$BASE/src/main/assets" ]; then ASSETS=(-A "$BASE/src/main/assets"); fi
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" --extra-packages "$EXTRA" -J "$GEN" -F "$OUT"
