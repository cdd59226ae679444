#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class paths, and makes every R class
# (final ids) and the resource table Robolectric reads, with Debian's aapt: the app's resources and the
# in-app browser plugin's drawables over those of each AAR.
# Usage: android.sh <AAR dir: main/, classes/, test/> <framework-res.apk> <target dir>
set -euo pipefail
aars=$1 framework=$2 target=$3
cd "$(dirname "$0")/.."
args=() packages=jp.co.jalmevel.emtgapp:jp.quatedor.emtghelperlib:androidx.databinding.library
for aar in "$aars"/main/*.aar "$aars"/classes/*.aar "$aars"/test/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
  case ${aar#"$aars"/} in
    test/*) classes=$target/test-classes ;;
    *) classes=$target/classes ;;
  esac
  [ -f "$dir/classes.jar" ] && mkdir -p "$classes" && unzip -q -o "$dir/classes.jar" -d "$classes"
  case ${aar#"$aars"/} in main/*)
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages+=":$package"
  esac
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S "$target/npm/inappbrowser/package/src/android/res" "${args[@]}" \
  -A "$target/generated-assets" -I "$framework" -J "$target/generated-sources/r" --extra-packages "$packages" -F "$target/resources.ap_"
