#!/usr/bin/env bash
# Run by Maven in generate-sources, after the aar dependencies are copied to target/aars.
# Unpacks each aar (classes into target/classes, assets merged into target/assets), then
# runs aapt over the app's and the aars' resources: R for every package, and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t/assets" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/assets" "$t/classes" "$t/generated-sources/r"
res=(-S src/main/res)
packages=()
for aar in "$t"/aars/*.aar; do
    d="$t/aar/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes"
    done
    [ -d "$d/assets" ] && cp -r "$d/assets/." "$t/assets/"
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} \
    -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml "${res[@]}" -A "$t/assets" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
