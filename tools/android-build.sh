#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here.
#   android-build.sh unpack <android-libs build dir>
#     unpacks the copied AARs: their classes into the module's classes (the jar that the app's class paths get),
#     their resources into lib-res/, made readable for aapt v1 and Debian's framework-res.apk.
#   android-build.sh resources <app build dir>
#     lets aapt make the R classes (the app's and every library's package) and the resources apk that
#     Robolectric reads, writes Robolectric's test_config.properties, and unpacks the test AARs' classes.
set -euo pipefail
step=$1
target=$2
base=$(cd "$(dirname "$0")/.." && pwd)
libs=$base/android-libs/target

if [ "$step" = unpack ]; then
  mkdir -p "$target/classes" "$target/lib-res"
  : > "$target/lib-packages.txt"
  for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar-unpacked/$name
    [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"; }
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
    done
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1 >> "$target/lib-packages.txt"
    if [ -d "$dir/res" ]; then
      # framework-res.apk is older than androidx: attributes it lacks are left out of the copy, <id> becomes
      # <item type="id">, and redeclared android: attributes lose their format
      rm -rf "$target/lib-res/$name" && cp -r "$dir/res" "$target/lib-res/$name"
      find "$target/lib-res/$name" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e '/<item name="android:(lStar|fontVariationSettings|ttcIndex)"/d' \
        -e '/<attr name="android:(lStar|fontVariationSettings|ttcIndex)"/d' \
        -e 's/ android:(lStar|fontVariationSettings|ttcIndex)="[^"]*"//g' \
        -e 's/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g'
    fi
  done
  exit 0
fi

mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
for aar in "$target"/test-aar/*.aar; do
  unzip -qo "$aar" classes.jar -d "$target/test-aar/$(basename "$aar" .aar)"
  unzip -qo "$target/test-aar/$(basename "$aar" .aar)/classes.jar" -d "$target/test-classes"
done
res_args=()
for dir in "$libs"/lib-res/*/; do res_args+=(-S "$dir"); done
# the committed R classes (module_zqc_docx_tools, module_ui_compose) stay; every other package gets one
extra=$( (cat "$libs/lib-packages.txt"; echo com.zdassistant.module_wifi) | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.example.module_hzd_host
PROPS
