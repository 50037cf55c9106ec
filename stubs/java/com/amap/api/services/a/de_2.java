// Stand-in for AMap's internal request classes (com.amap.api.services.a, obfuscated names): de_2 is the request
// base that RequestWrapper extends: its url i() and its two header/parameter maps d() and e().
package com.amap.api.services.a;

import java.util.Map;

abstract class de_2 {

    public abstract String i();

    public abstract Map<String, String> d();

    public abstract Map<String, String> e();
}
