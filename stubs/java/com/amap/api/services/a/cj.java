// Stand-in for AMap's internal request classes (com.amap.api.services.a, obfuscated names): cj is the request
// that RequestWrapper wraps; a() gives its url.
package com.amap.api.services.a;

interface cj {

    String a();
}
