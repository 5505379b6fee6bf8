#!/usr/bin/env bash
# Explodes the AARs that Maven copied to $T/aar/<scope>/, puts their classes on the class path,
# and runs Debian's aapt over the app's and the libraries' resources (R classes + resources.ap_).
# Usage: resources.sh <build dir> <framework-res.apk> <app package>
set -euo pipefail
T=$1; FW=$2; PKG=$3
EX=$T/aar-exploded
unzip_to() { python3 -c 'import sys,zipfile; zipfile.ZipFile(sys.argv[1]).extractall(sys.argv[2])' "$1" "$2"; }

list=$(cd "$T/aar" && find . -name '*.aar' | sort)
if [ "$list" != "$(cat "$T/aar-list.txt" 2>/dev/null)" ]; then
    rm -rf "$EX" "$T/classes" "$T/test-classes" "$T/resources.ap_"
    mkdir -p "$EX" "$T/classes" "$T/test-classes"
    for a in $list; do
        scope=${a#./}; scope=${scope%%/*}
        d=$EX/$scope/$(basename "$a" .aar)
        unzip_to "$T/aar/$a" "$d"
        out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
        for j in "$d/classes.jar" "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip_to "$j" "$out"
        done
        # aapt1 fixups: <id name=".."/> in values, and re-declared android: attrs with a format
        if [ -d "$d/res" ]; then
            find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr[^>]*name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
                -e 's#(<attr)[[:space:]]+format="[^"]*"([^>]*name="android:[^"]*")#\1\2#g' {} +
        fi
        [ -f "$d/R.txt" ] && [ ! -s "$d/R.txt" ] && rm -f "$d/R.txt"
    done
    echo "$list" > "$T/aar-list.txt"
fi

# aapt, only when something it reads changed
AP=$T/resources.ap_
if [ ! -f "$AP" ] || [ -n "$(find pom.xml src/main/AndroidManifest.xml src/main/res src/main/assets "$T/aar-list.txt" -newer "$AP" 2>/dev/null | head -1)" ]; then
    pkgs=""; sdirs=()
    for d in $(find "$EX/compile" "$EX/runtime" -mindepth 1 -maxdepth 1 -type d 2>/dev/null | sort); do
        [ -d "$d/res" ] && sdirs+=(-S "$d/res")
        if [ -f "$d/R.txt" ]; then
            p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
            [ -n "$p" ] && pkgs="$pkgs:$p"
        fi
    done
    rm -rf "$T/merged-assets" "$T/generated-sources/r"
    mkdir -p "$T/merged-assets" "$T/generated-sources/r"
    for d in $(find "$EX/compile" "$EX/runtime" -mindepth 2 -maxdepth 2 -type d -name assets 2>/dev/null | sort); do
        cp -r "$d/." "$T/merged-assets/"
    done
    [ -d src/main/assets ] && cp -r src/main/assets/. "$T/merged-assets/"
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" \
        -S src/main/res "${sdirs[@]}" -A "$T/merged-assets" -J "$T/generated-sources/r" \
        --extra-packages "${pkgs#:}:com.beizi.ad:com.androidx.support" -F "$AP.tmp"
    mv "$AP.tmp" "$AP"
fi

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$AP
android_custom_package=$PKG
EOF
