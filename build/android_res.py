#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml).

1. Unzips each AAR that maven-dependency-plugin copied to target/aar, and puts its classes.jar
   and libs/*.jar into target/classes (javac and surefire use that folder).
2. Builds target/fw-extra.apk: a resource package named "android" holding the framework entries of
   API 30-35 that Debian's framework-res.apk (API 29) lacks, at their real ids (read from
   android-all's android.R classes).
3. Runs Debian's aapt over src/main/res and the libraries' res: R.java into
   target/generated-sources/r, the resource APK into target/res-out/resources.ap_, and the
   test_config.properties that Robolectric reads.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# The local Maven repository comes as the first argument (the pom passes it).
REPO = sys.argv[1] if len(sys.argv) > 1 else os.path.expanduser("~/.m2/repository")
ANDROID_ALL = glob.glob(os.path.join(REPO, "org/robolectric/android-all/15-robolectric-14663667-2/*.jar"))


def newest(paths):
    times = [0]
    for p in filter(os.path.exists, paths):
        for root, _, files in os.walk(p) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            times += [os.path.getmtime(os.path.join(root, f)) for f in files]
    return max(times)


def unpack_aars():
    libs = []
    classes = os.path.join(T, "classes")
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(T, "aar", "*.aar"))):
        out = os.path.join(T, "aar-x", os.path.basename(aar)[:-4])
        if not os.path.isdir(out) or os.path.getmtime(out) < os.path.getmtime(aar):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            fix_res(os.path.join(out, "res"))
        stamp = os.path.join(out, ".classes-done")
        if not os.path.exists(stamp) or not os.path.exists(os.path.join(classes, "androidx")):
            for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for n in z.namelist():
                            if n.endswith(".class") and not n.endswith("module-info.class"):
                                z.extract(n, classes)
            open(stamp, "w").close()
        libs.append(out)
    return libs


def fix_res(res):
    """Makes library resources written for aapt2 readable by aapt v1."""
    if not os.path.isdir(res):
        return
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        folder = os.path.basename(os.path.dirname(path))
        if folder.startswith("values"):
            text = re.sub(r"<id name=", '<item type="id" name=', text)
            text = re.sub(r'<attr ([^>]*)>', lambda m: "<attr %s>" % re.sub(r'\s*format="[^"]*"', "", m.group(1))
                          if 'name="android:' in m.group(1) else m.group(0), text)
            text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                          r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        else:
            text = text.replace('"@id/', '"@+id/')
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)


def inline_macros(dirs):
    macros = {}
    files = [p for d in dirs for p in glob.glob(os.path.join(d, "*", "*.xml"))]
    for path in files:
        with open(path, encoding="utf-8") as f:
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()):
                macros[name] = value.strip()
    if not macros:
        return
    for path in files:
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), new)
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def framework_extra():
    out = os.path.join(T, "fw-extra.apk")
    if os.path.exists(out):
        return out
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    have = set(re.findall(r"spec resource 0x[0-9a-f]+ android:([a-z]+/[^:]+):", dump))
    kinds = {"attr": "attr", "id": "id", "style": "style", "color": "color", "dimen": "dimen",
             "string": "string", "drawable": "drawable", "integer": "integer", "bool": "bool"}
    values, public = [], []
    for kind in kinds:
        javap = subprocess.run(["javap", "-constants", "-cp", ANDROID_ALL[0], "android.R$" + kind],
                               capture_output=True, text=True).stdout
        for name, rid in re.findall(r"public static final int (\w+) = (\d+);", javap):
            if kind == "style":
                name = name.replace("_", ".")
            if kind + "/" + name in have:
                continue
            public.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, name, int(rid)))
            if kind == "attr":
                values.append('<attr name="%s" format="reference|string|color|boolean|integer|float|dimension|fraction"/>' % name)
            elif kind == "id":
                values.append('<item type="id" name="%s"/>' % name)
            elif kind == "style":
                values.append('<style name="%s"/>' % name)
            elif kind in ("color", "drawable"):
                values.append('<item type="%s" name="%s">#00000000</item>' % (kind, name))
            elif kind == "dimen":
                values.append('<dimen name="%s">0dp</dimen>' % name)
            elif kind == "string":
                values.append('<string name="%s"></string>' % name)
            elif kind == "integer":
                values.append('<integer name="%s">0</integer>' % name)
            else:
                values.append('<bool name="%s">false</bool>' % name)
    work = os.path.join(T, "fw-extra")
    os.makedirs(os.path.join(work, "res", "values"), exist_ok=True)
    with open(os.path.join(work, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(work, "res", "values", "values.xml"), "w") as f:
        f.write("<resources>\n" + "\n".join(values) + "\n</resources>\n")
    with open(os.path.join(work, "res", "values", "public.xml"), "w") as f:
        f.write("<resources>\n" + "\n".join(public) + "\n</resources>\n")
    subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(work, "AndroidManifest.xml"),
                    "-S", os.path.join(work, "res"), "-F", out], check=True)
    return out


def main():
    libs = unpack_aars()
    lib_res = [os.path.join(l, "res") for l in libs if os.path.isdir(os.path.join(l, "res"))
               and os.listdir(os.path.join(l, "res"))]
    main_res = os.path.join(BASE, "src", "main", "res")
    manifest = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(T, "res-out", "resources.ap_")
    r_dir = os.path.join(T, "generated-sources", "r")
    inputs = [main_res, manifest, os.path.join(BASE, "src", "main", "assets"), os.path.join(T, "aar")]
    if os.path.exists(apk) and os.path.isdir(r_dir) and os.path.getmtime(apk) >= newest(inputs):
        return
    inline_macros(lib_res)
    packages = []
    for l in libs:
        if os.path.join(l, "res") in lib_res:
            with open(os.path.join(l, "AndroidManifest.xml"), encoding="utf-8") as f:
                packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    fw = framework_extra()
    os.makedirs(os.path.dirname(apk), exist_ok=True)
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-S", main_res]
    for r in lib_res:
        cmd += ["-S", r]
    assets = os.path.join(BASE, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-I", fw, "-J", r_dir, "--extra-packages", ":".join(sorted(set(packages))),
            "-F", apk]
    run = subprocess.run(cmd, capture_output=True, text=True)
    errors = [l for l in run.stderr.splitlines() if "ResourceType" not in l]
    if run.returncode != 0:
        print("\n".join(errors[-80:]), file=sys.stderr)
        sys.exit(run.returncode)
    cfg = os.path.join(T, "res-out", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, apk, "com.obvovan.product.bsc"))


if __name__ == "__main__":
    main()
