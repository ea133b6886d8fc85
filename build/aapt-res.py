#!/usr/bin/env python3
"""generate-sources step of pom.xml.

1. Links src/main/java into target/src-main, less the files of build/not-compiling-yet.txt.
2. Unzips each AAR (target/aars.classpath): classes.jar and libs/*.jar into target/classes (runtime AARs)
   or target/test-classes (test-only AARs); patches each library res/ for Debian's aapt2.
3. Links all resources with aapt2 against framework-res.apk, with --stable-ids taken from the two hand-written
   R classes; fails when a linked id differs from its R field.
4. Writes the libraries' R classes (from their R.txt, values from the linked table) and Robolectric's
   com/android/tools/test_config.properties.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP = "com.cydarex.ssappstorelcher"
HAND_WRITTEN_R = ["src/main/java/com/cydarex/ssappstorelcher/R.java", "src/main/java/com/cydarex/servicebroker/R.java"]


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit("failed: %s\n%s%s" % (" ".join(cmd[:3]), r.stdout, r.stderr))
    return r.stdout


def link_sources():
    listed = set()
    for line in open(os.path.join(BASE, "build/not-compiling-yet.txt")):
        line = line.split("#")[0].strip()
        if line:
            listed.add(line)
    dst = os.path.join(T, "src-main")
    shutil.rmtree(dst, ignore_errors=True)
    src = os.path.join(BASE, "src/main/java")
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            if rel in listed:
                continue
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            os.symlink(os.path.join(root, f), os.path.join(dst, rel))


def framework_names():
    out = run("aapt", "dump", "resources", FRAMEWORK)
    return set(re.findall(r"android:(\w+/\w+)", out))


def fix_res(res, framework):
    """Patches a library res/ in place for aapt2 2.19 with API-29 framework resources."""
    known = lambda kind, name: "%s/%s" % (kind, name) in framework
    for d in os.listdir(res):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    files = glob.glob(os.path.join(res, "*/*.xml"))
    macros = {}
    for f in files:
        if "/values" in f:
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
                macros[name] = value
    for f in files:
        text = open(f, encoding="utf-8").read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        new = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], new)
        if "/values" in f:
            new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', new)
            new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'\s*<attr name="android:(\w+)"\s*/>', lambda m: m.group(0) if known("attr", m.group(1)) else "", new)
            new = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>', lambda m: m.group(0) if known("attr", m.group(1)) else "", new)
        else:
            new = new.replace('="@id/', '="@+id/')
            new = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if known("attr", m.group(1)) else "", new)
        if new != text:
            open(f, "w", encoding="utf-8").write(new)


def unzip_aars():
    framework = framework_names()
    every = open(os.path.join(T, "aars.classpath")).read().strip().split(os.pathsep)
    main = set(open(os.path.join(T, "aars-main.classpath")).read().strip().split(os.pathsep))
    libs = []
    for aar in filter(None, every):
        out = os.path.join(T, "aars", os.path.basename(aar)[:-4])
        if not os.path.exists(out + ".done"):
            shutil.rmtree(out, ignore_errors=True)
            zipfile.ZipFile(aar).extractall(out)
            if os.path.isdir(os.path.join(out, "res")):
                fix_res(os.path.join(out, "res"), framework)
            open(out + ".done", "w").close()
        classes = os.path.join(T, "classes" if aar in main else "test-classes")
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs/*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if n != "META-INF/MANIFEST.MF"])
        if aar in main:
            libs.append(out)
    return libs


def hand_written_ids():
    """{(type, field): id} of the hand-written R classes."""
    ids = {}
    for path in HAND_WRITTEN_R:
        kind = None
        for line in open(os.path.join(BASE, path)):
            m = re.search(r"class (\w+) \{", line)
            if m and m.group(1) != "R":
                kind = m.group(1)
            m = re.search(r"int (\w+)\s*=\s*(\d+);", line)
            if m:
                ids[(kind, m.group(1))] = int(m.group(2))
    return ids


def style_names(res_dirs):
    names = {}
    for res in res_dirs:
        for f in glob.glob(os.path.join(res, "values*/*.xml")):
            for name in re.findall(r'<style\s+name="([^"]+)"', open(f, encoding="utf-8").read()):
                names[name.replace(".", "_")] = name
    return names


def read_symbols(path):
    """aapt R.txt: {(type, name): value text}."""
    found = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            found[(parts[1], parts[2])] = parts[3].strip()
    return found


def framework_attrs():
    jar = open(os.path.join(T, "android-all.classpath")).read().strip()
    out = run("javap", "-constants", "-cp", jar, "android.R$attr")
    return {m[0]: int(m[1]) for m in re.findall(r"int (\w+) = (-?\d+);", out)}


def link(libs):
    aapt = os.path.join(T, "aapt")
    shutil.rmtree(aapt, ignore_errors=True)
    os.makedirs(aapt)
    app_res = os.path.join(BASE, "src/main/res")
    hand = hand_written_ids()
    styles = style_names([app_res])
    with open(os.path.join(aapt, "stable-ids.txt"), "w") as out:
        for (kind, name), value in sorted(hand.items()):
            if kind == "style":
                name = styles.get(name, name)
            out.write("%s:%s/%s = 0x%08x\n" % (APP, kind, name, value))
    zips = []
    for n, lib in enumerate(reversed(libs)):  # the first library in Maven order wins, the app over all
        if os.path.isdir(os.path.join(lib, "res")):
            z = os.path.join(aapt, "lib%03d.zip" % n)
            run("aapt2", "compile", "--dir", os.path.join(lib, "res"), "-o", z)
            zips.append(z)
    z = os.path.join(aapt, "app.zip")
    run("aapt2", "compile", "--dir", app_res, "-o", z)
    zips.append(z)
    cmd = ["aapt2", "link", "-o", os.path.join(aapt, "resources.ap_"), "-I", FRAMEWORK,
           "--manifest", os.path.join(BASE, "src/main/AndroidManifest.xml"), "--auto-add-overlay",
           "--stable-ids", os.path.join(aapt, "stable-ids.txt"), "--java", os.path.join(aapt, "scratch"),
           "--output-text-symbols", os.path.join(aapt, "R.txt"), "--min-sdk-version", "24", "--target-sdk-version", "34"]
    if os.path.isdir(os.path.join(BASE, "src/main/assets")):
        cmd += ["-A", os.path.join(BASE, "src/main/assets")]
    for z in zips:
        cmd += ["-R", z]
    run(*cmd)
    linked = read_symbols(os.path.join(aapt, "R.txt"))
    wrong = []
    for (kind, name), value in hand.items():
        got = linked.get((kind, name))
        if got is not None and int(got, 16) != value:
            wrong.append("%s/%s: R.java 0x%08x, linked %s" % (kind, name, value, got))
    if wrong:
        sys.exit("linked ids differ from R.java:\n  " + "\n  ".join(wrong))
    return linked


def library_r_classes(libs, linked):
    attrs = framework_attrs()
    gen = os.path.join(T, "generated-sources/aapt")
    shutil.rmtree(gen, ignore_errors=True)
    done = set()
    for lib in libs:
        rtxt = os.path.join(lib, "R.txt")
        manifest = os.path.join(lib, "AndroidManifest.xml")
        if not os.path.exists(rtxt) or not os.path.exists(manifest):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
        if package in done or package == APP or not os.path.getsize(rtxt):
            continue
        done.add(package)
        classes = {}
        styleables = {}
        owner = None
        for line in open(rtxt):
            parts = line.split(None, 3)
            if len(parts) < 4:
                continue
            jtype, kind, name = parts[:3]
            if kind == "styleable":
                if jtype == "int[]":
                    owner = name
                    styleables[owner] = []
                else:
                    styleables[owner].append(name[len(owner) + 1:])
                continue
            value = linked.get((kind, name), "0")
            classes.setdefault(kind, []).append("public static final int %s = %s;" % (name, value))
        for owner, children in styleables.items():
            def attr_id(child):
                if child.startswith("android_"):
                    return attrs.get(child[8:], 0)
                return int(linked.get(("attr", child), "0"), 16)
            ordered = sorted(children, key=attr_id)
            rows = classes.setdefault("styleable", [])
            rows.append("public static final int[] %s = { %s };" % (owner, ", ".join("0x%08x" % attr_id(c) for c in ordered)))
            rows += ["public static final int %s_%s = %d;" % (owner, c, i) for i, c in enumerate(ordered)]
        path = os.path.join(gen, package.replace(".", "/"), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w") as out:
            out.write("package %s;\n\npublic final class R {\n" % package)
            for kind, rows in classes.items():
                out.write("  public static final class %s {\n    %s\n  }\n" % (kind, "\n    ".join(rows)))
            out.write("}\n")


def test_config():
    d = os.path.join(T, "generated-test-resources/aapt/com/android/tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as out:
        out.write("android_merged_manifest=%s/src/main/AndroidManifest.xml\n" % BASE)
        out.write("android_resource_apk=%s/aapt/resources.ap_\n" % T)
        out.write("android_custom_package=%s\n" % APP)


if __name__ == "__main__":
    link_sources()
    libs = unzip_aars()
    linked = link(libs)
    library_r_classes(libs, linked)
    test_config()
