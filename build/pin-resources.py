#!/usr/bin/env python3
"""Rewrites src/main/res/values/public.xml: every resource that the build defines (app or AAR) under a
name that the first commit's code gives a number for keeps that number. The numbers come from
com/obvevia/shop/lib/R.java, com/galrovel/resources/ResourceIds.java and the literal id in
OrdersConfirmationActivity. Run after `mvn generate-sources` whenever res/ gains resources, then build again."""
import re

SOURCES = ['src/main/java/com/obvevia/shop/lib/R.java', 'src/main/java/com/galrovel/resources/ResourceIds.java']
LITERALS = {('id', 'll_show_card_title'): 2131755522}
BUILT = 'target/generated-sources/r/com/fenlalia/jyw/R.java'


def classes(text):
    """{type: {name: value}} of a hand-written or generated R-like class (int fields only)."""
    out = {}
    for m in re.finditer(r'static final class (\w+) \{(.*?)\n    \}', text, re.S):
        kind = re.sub(r'\d+$', '', m.group(1)).lower()
        body = re.sub(r'static \{\s*(\w+)\s*=\s*(\w+);\s*\}', r'static final int \1=\2;', m.group(2))
        for f in re.finditer(r'static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', body):
            out.setdefault(kind, {})[f.group(1)] = int(f.group(2), 0)
    return out


built = classes(open(BUILT, encoding='utf-8').read())
pins = dict(LITERALS)
for src in SOURCES:
    for kind, fields in classes(open(src, encoding='utf-8').read()).items():
        if kind == 'styleable':
            continue
        for name, value in fields.items():
            pins.setdefault((kind, name), value)
lines = ['<?xml version="1.0" encoding="utf-8"?>',
         '<!-- Written by build/pin-resources.py: the numbers the first commit\'s code gives these names. -->',
         '<resources>']
for (kind, name), value in sorted(pins.items()):
    if name in built.get(kind, {}):
        lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, name, value))
lines.append('</resources>')
open('src/main/res/values/public.xml', 'w', encoding='utf-8').write('\n'.join(lines) + '\n')
print(len(lines) - 4, 'pinned')
