#!/bin/bash
# Build step run by Maven (generate-sources): puts the classes of the unpacked AARs on the class path,
# merges their res/ with src/main/res through Debian's aapt into R classes and a resources apk for Robolectric.
set -e
T=${1:-target}
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/res-libs
PKGS=()
for f in $T/aar-files/*.aar; do
  n=$T/aar/$(basename "$f" .aar)
  [ -d "$n" ] || { mkdir -p "$n"; unzip -qo "$f" -d "$n"; }
done
for d in $T/aar/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  for j in "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ]; then
    n=$T/res-libs/$(basename "$d")
    rm -rf "$n"; cp -r "$d/res" "$n"
    # resources for APIs newer than Debian's framework-res (29) are left out
    find "$n" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\)' -exec rm -rf {} +
    python3 build/filter_res.py "$n"
    RES+=(-S "$n")
    PKGS+=("$p")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
python3 build/viewbinding.py $T/generated-sources/r/com/dorralia/library/databinding
aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "$EXTRA" \
  -I /usr/share/android-framework-res/framework-res.apk -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES[@]}" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(realpath $T)/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dorralia.library
P
# android:lStar (API 31) is unknown to this framework: the libraries' code reads it at the index of app:lStar
grep -rl "ColorStateListItem_lStar" $T/generated-sources/r | xargs sed -i -E \
  's/^( *public static final int ColorStateListItem_)lStar( *= *[0-9]+;)/&\n\1android_lStar\2/'
