#!/usr/bin/env bash
# Build step (run by the pom in generate-sources): unpacks each AAR the pom copied and puts its classes into
# target/classes, merges the app's manifest with the AARs' (target/merged), and runs Debian's aapt over
# src/main/res and the AARs' res, generating R for the app, the library and every AAR package, and the
# resource apk Robolectric reads.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar
mkdir -p "$target/classes" "$target/generated-sources/r"
mkdir -p "$target/classes/.aar"
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
    stamp=$target/classes/.aar/$(basename "$dir")
    [ -f "$stamp" ] && continue
    touch "$stamp"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -qo "$jar" -x 'module-info.class' -d "$target/classes" > /dev/null || [ $? -eq 11 ]
    done
done
mkdir -p "$target/merged"
python3 "$root/tools/merge_manifest.py" "$root/src/main/AndroidManifest.xml" "$aars" "$target/merged/AndroidManifest.xml"
res_args=(-S "$root/src/main/res")
packages=(com.belmevik.library)
for manifest in $(find "$aars" -name AndroidManifest.xml | sort); do
    dir=$(dirname "$manifest")
    # com.android.support resources are defined again by androidx; never both
    case "$dir" in */com.android.support.*) continue;; esac
    [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ] || continue
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay \
    -M "$target/merged/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
