#!/usr/bin/env python3
"""Build helper: makes AAR resources readable by aapt v1 against the API-29 framework, and adds back
to the generated R classes the fields each AAR's R.txt names that aapt left out.

  res_fix.py res SRC DST       copy SRC (an AAR res dir) to DST, rewritten
  res_fix.py r GEN_DIR PKG R.TXT   add R.TXT's missing fields to GEN_DIR/<pkg path>/R.java
"""
import os, re, shutil, sys


def api_level(d):
    m = re.search(r'-v(\d+)(?:-|$)', d)
    return int(m.group(1)) if m else 0


def fix_values(text):
    text = re.sub(r'<!--.*?-->', '', text, flags=re.S)
    # <macro name="x">@y</macro>: inline @macro/x and drop the definitions
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        seen = set()
        out = []
        for a in re.finditer(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', m.group(2), re.S):
            s = a.group(0)
            name = re.search(r'name="([^"]+)"', s).group(1)
            if name in seen:
                continue
            seen.add(name)
            if name.startswith('android:'):
                s = re.sub(r'\s*format="[^"]*"', '', s)
            out.append(s)
        return m.group(1) + '\n'.join(out) + '</declare-styleable>'
    text = re.sub(r'(<declare-styleable[^>]*>)(.*?)</declare-styleable>', styleable, text, flags=re.S)
    return text, macros


def copy_res(src, dst):
    shutil.rmtree(dst, ignore_errors=True)
    macros = {}
    values = {}
    for d in sorted(os.listdir(src)):
        if api_level(d) >= 30:
            continue
        for f in os.listdir(os.path.join(src, d)):
            text = open(os.path.join(src, d, f), encoding='utf-8').read() if f.endswith('.xml') else None
            os.makedirs(os.path.join(dst, d), exist_ok=True)
            if text is None:
                shutil.copy(os.path.join(src, d, f), os.path.join(dst, d, f))
                continue
            if d.startswith('values'):
                text, m = fix_values(text)
                macros.update(m)
            else:
                text = text.replace('="@id/', '="@+id/')
            values[os.path.join(dst, d, f)] = text
    for path, text in values.items():
        for k, v in macros.items():
            text = text.replace('@macro/' + k, v)
        open(path, 'w', encoding='utf-8').write(text)


def add_r_fields(gen, pkg, rtxt):
    path = os.path.join(gen, pkg.replace('.', '/'), 'R.java')
    if not os.path.exists(path):
        return
    src = open(path, encoding='utf-8').read()
    classes = {}
    for m in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', src, re.S):
        classes[m.group(1)] = set(re.findall(r'public static final int(?:\[\])? (\w+)\s*=', m.group(2)))
    wanted = {}
    for line in open(rtxt, encoding='utf-8'):
        p = line.split(None, 3)
        if len(p) < 3:
            continue
        kind, cls, name = p[0], p[1], p[2]
        wanted.setdefault(cls, []).append((kind, name))
    extra = {}
    styleable_src = re.search(r'public static final class styleable \{(.*?)\n    \}', src, re.S)
    values = dict(re.findall(r'public static final int (\w+)\s*=\s*(\d+);', styleable_src.group(1))) if styleable_src else {}
    for cls, fields in wanted.items():
        have = classes.get(cls, set())
        lines = []
        for kind, name in fields:
            if name in have:
                continue
            have.add(name)
            if kind == 'int[]':
                lines.append(f'        public static int[] {name} = new int[0];')
            elif cls == 'styleable' and name.endswith('_android_lStar'):
                v = values.get(name[:-len('_android_lStar')] + '_lStar', '0')
                lines.append(f'        public static int {name} = {v};')
            else:
                lines.append(f'        public static int {name} = 0;')
        if lines:
            extra[cls] = lines
    for cls, lines in extra.items():
        block = '\n'.join(lines)
        if cls in classes:
            src = re.sub(r'(public static final class %s \{)' % cls, lambda m: m.group(1) + '\n' + block, src, count=1)
        else:
            src = src.rstrip().rstrip('}') + f'    public static final class {cls} {{\n{block}\n    }}\n}}\n'
    open(path, 'w', encoding='utf-8').write(src)


if __name__ == '__main__':
    if sys.argv[1] == 'res':
        copy_res(sys.argv[2], sys.argv[3])
    else:
        add_r_fields(sys.argv[2], sys.argv[3], sys.argv[4])
