#!/usr/bin/env python3
"""Rewrites AAR res folders (written for aapt2) in place so that aapt v1 accepts them.
Usage: sanitize-res.py RESDIR...
  <id name="x"/>                          -> <item type="id" name="x"/>
  <attr name="android:x" format=".."/>     -> format dropped (declare-styleable)
  <macro name="m">v</macro>                -> dropped; every @macro/m expanded to v
  <dimen name="x">30%</dimen>              -> <item type="dimen" format="fraction" name="x">30%</item>
  <overlayable>, <staging-public-group>, <public-group>  -> dropped
  "@id/x" outside values                   -> "@+id/x"
"""
import glob, os, re, sys

MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
DROP = re.compile(r'<(overlayable|staging-public-group|public-group)\b.*?(/>|</\1>)', re.S)


def main(dirs):
    files = [f for d in dirs for f in glob.glob(os.path.join(d, '*', '*.xml'))]
    texts = {}
    for f in files:
        with open(f, encoding='utf-8', errors='surrogateescape') as fh:
            texts[f] = fh.read()
    macros = {}
    for f, t in texts.items():
        if '<macro' in t:
            for name, val in MACRO.findall(t):
                macros[name] = val.strip()
    for _ in range(5):
        macros = {k: re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), v)
                  for k, v in macros.items()}
    for f, t in texts.items():
        o = t
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            t = re.sub(r'<id\s+name=("[^"]+")\s*/>', r'<item type="id" name=\1/>', t)
            t = re.sub(r'<id\s+name=("[^"]+")\s*>(.*?)</id>', r'<item type="id" name=\1>\2</item>', t, flags=re.S)
            t = re.sub(r'(<attr\b[^>]*?\sname="android:[^"]+"[^>]*?)\s+format="[^"]*"', r'\1', t)
            t = re.sub(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?\sname="android:)', r'\1\2', t)
            t = MACRO.sub('', t)
            t = re.sub(r'<macro\b[^>]*/>', '', t)
            t = DROP.sub('', t)
            t = re.sub(r'<dimen\s+name=("[^"]+")\s*>\s*([-\d.]+%p?)\s*</dimen>',
                       r'<item type="dimen" format="fraction" name=\1>\2</item>', t)
        else:
            t = t.replace('"@id/', '"@+id/')
        if '@macro/' in t:
            t = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
        if t != o:
            with open(f, 'w', encoding='utf-8', errors='surrogateescape') as fh:
                fh.write(t)


if __name__ == '__main__':
    main(sys.argv[1:])
