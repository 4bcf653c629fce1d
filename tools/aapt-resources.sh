#!/usr/bin/env bash
# Android resources for the Maven build (run by exec-maven-plugin in generate-sources).
# maven-dependency-plugin:copy has already put the AARs in BUILD_DIR/aar (tests' ones in BUILD_DIR/aar-test).
# This script:
#   - unzips every AAR beside itself;
#   - unpacks the main AARs' classes.jar (and libs/*.jar) into BUILD_DIR/classes, so javac and surefire see them
#     (Maven puts no AAR on a class path, and a system-scoped jar made during the build cannot be resolved);
#   - runs Debian's aapt: R.java for the app and for every library package with resources, into
#     BUILD_DIR/generated-sources/r, and the resource apk BUILD_DIR/resources.ap_;
#   - writes Robolectric's com/android/tools/test_config.properties (binary resources mode).
# Usage: aapt-resources.sh BASEDIR BUILD_DIR [FRAMEWORK_RES_APK]
set -euo pipefail

basedir=$1
build=$2
framework=${3:-/usr/share/android-framework-res/framework-res.apk}
aapt=${AAPT:-aapt}
manifest=$basedir/src/main/AndroidManifest.xml
aar_dir=$build/aar
aar_test_dir=$build/aar-test
classes=$build/classes
gen=$build/generated-sources/r
apk=$build/resources.ap_
cfg_dir=$build/generated-test-resources/robolectric/com/android/tools

command -v "$aapt" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install -y android-framework-res" >&2; exit 1; }

# 1. unzip the AARs
for f in "$aar_dir"/*.aar "$aar_test_dir"/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}
  rm -rf "$d" && mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
done

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
app_package=$(manifest_package "$manifest")

# Library order for -S: with several -S folders the leftmost wins on a clash, so the app comes first, then the
# AARs that depend on others before the ones they depend on; the rest follow in name order.
order_first=(design appcompat-v7 recyclerview-v7 cardview-v7 transition support-media-compat support-compat)
libs=()
for name in "${order_first[@]}"; do [ -d "$aar_dir/$name" ] && libs+=("$aar_dir/$name"); done
for d in "$aar_dir"/*/; do
  d=${d%/}
  case " ${order_first[*]} " in *" $(basename "$d") "*) continue ;; esac
  libs+=("$d")
done

# 2. AAR classes -> target/classes
mkdir -p "$classes"
n_jars=0
for d in "${libs[@]}"; do
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$classes"
    n_jars=$((n_jars + 1))
  done
done

# 3. aapt
res_args=(-S "$basedir/src/main/res")
extra_packages=()
for d in "${libs[@]}"; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    res_args+=(-S "$d/res")
  fi
  # A library whose R.txt is not empty has classes that read <its package>.R at run time.
  if [ -s "$d/R.txt" ]; then
    pkg=$(manifest_package "$d/AndroidManifest.xml")
    case " ${extra_packages[*]-} " in *" $pkg "*) ;; *) extra_packages+=("$pkg") ;; esac
  fi
done

rm -rf "$gen" && mkdir -p "$gen" "$cfg_dir"
extra=$(IFS=:; echo "${extra_packages[*]}")
cmd=("$aapt" package -f -m --auto-add-overlay
  -M "$manifest"
  "${res_args[@]}"
  -I "$framework"
  -J "$gen"
  --extra-packages "$extra"
  -F "$apk")
[ -d "$basedir/src/main/assets" ] && cmd+=(-A "$basedir/src/main/assets")
echo "aapt-resources: ${cmd[*]}"
"${cmd[@]}"

# 4. Robolectric's build-system properties (binary resources mode)
cat > "$cfg_dir/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$app_package
EOF
echo "aapt-resources: $n_jars AAR jars extracted into $classes; R.java for $app_package + ${#extra_packages[@]} library packages; $apk; $cfg_dir/test_config.properties"
