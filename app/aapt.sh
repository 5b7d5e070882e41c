#!/usr/bin/env bash
# Runs aapt over src/main/res and the res/ of every unzipped AAR: writes R.java for the sources'
# package com.lanvenex.video (the manifest names the installed package, com.lanvenex.osvideo, which
# also names the resource table) and for every other package whose R the code or a library reads
# (GEN), and the binary resources that Robolectric loads, with the assets (TARGET/resources.ap_).
#   aapt.sh ROOT AARS TARGET
set -euo pipefail
root=$1 aars=$2 target=$3
gen="$target/generated-sources/r"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$gen"
mkdir -p "$gen" "$target"
args=(-S "$root/src/main/res")
[ -d "$root/src/main/assets" ] && args+=(-A "$root/src/main/assets")
packages=(com.lanvenex.msg.lib com.lanvenex.video.basecontainer com.tencent.java.videocomm
          com.tencent.qqlivetv.uikit android.support.v7.recyclerview)
for dir in "$aars"/*/; do
    # androidx.* (brought by play-services) repeats support-compat's attributes in other formats:
    # its R is generated from the support libraries' resources instead.
    case "$(basename "$dir")" in androidx.*) ;; *) [ -d "$dir/res" ] && args+=(-S "$dir/res");; esac
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${packages[@]}" | grep -vx com.lanvenex.video | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$gen" --custom-package com.lanvenex.video \
    -M "$root/src/main/AndroidManifest.xml" "${args[@]}" --extra-packages "$extra" -I "$framework" -F "$target/resources.ap_"
