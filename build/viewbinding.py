"""Build step: writes the ViewBinding class of each layout in src/main/res/layout that has no
binding class in the sources, as Android's view binding does: a field for every view with an id
(an <include> gives the included layout's binding), inflate, bind and getRoot."""
import os, re, sys
import xml.etree.ElementTree as ET

RES, SRC, OUT = 'src/main/res/layout', 'src/main/java/com/dorralia/library/databinding', sys.argv[1]
A = '{http://schemas.android.com/apk/res/android}'
os.makedirs(OUT, exist_ok=True)
camel = lambda s: ''.join(p[:1].upper() + p[1:] for p in s.split('_'))

def view_type(tag):
    if '.' in tag:
        return tag
    if tag in ('View', 'ViewStub', 'SurfaceView', 'TextureView'):
        return 'android.view.' + tag
    return ('android.webkit.' if tag == 'WebView' else 'android.widget.') + tag

for name in sorted(os.listdir(RES)):
    layout = name[:-4]
    cls = camel(layout) + 'Binding'
    if os.path.exists(os.path.join(SRC, cls + '.java')):
        continue
    root = ET.parse(os.path.join(RES, name)).getroot()
    fields = []  # (name, type, lookup)
    for el in root.iter():
        vid = el.get(A + 'id')
        if not vid:
            continue
        fid = re.sub(r'^@\+?id/', '', vid)
        if el.tag == 'include':
            inc = camel(el.get('layout').split('/')[-1]) + 'Binding'
            fields.append((fid, inc, f'{inc}.bind(find(rootView, R.id.{fid}))'))
        elif el is root:
            fields.append((fid, view_type(el.tag), f'({view_type(el.tag)}) rootView'))
        else:
            fields.append((fid, view_type(el.tag), f'find(rootView, R.id.{fid})'))
    rtype = view_type(root.tag)
    body = ''.join(f'  public final {t} {f};\n' for f, t, _ in fields)
    assign = ''.join(f'    this.{f} = {l};\n' for f, _, l in fields)
    open(os.path.join(OUT, cls + '.java'), 'w').write(f'''package com.dorralia.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.dorralia.library.R;

/** Generated from res/layout/{name} by build/viewbinding.py. */
public final class {cls} implements ViewBinding {{
  private final {rtype} rootView;
{body}
  private {cls}(View rootView) {{
    this.rootView = ({rtype}) rootView;
{assign}  }}

  @Override
  public {rtype} getRoot() {{
    return rootView;
  }}

  public static {cls} inflate(LayoutInflater inflater) {{
    return inflate(inflater, null, false);
  }}

  public static {cls} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{
    View root = inflater.inflate(R.layout.{layout}, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }}

  public static {cls} bind(View rootView) {{
    return new {cls}(rootView);
  }}

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {{
    View view = rootView.findViewById(id);
    if (view == null) {{
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }}
    return (T) view;
  }}
}}
''')
