package com.talvoNix.hnfhTFGVC56tg;

/** Another name for AppSettings (same static settings and per-install state). */
public class LicenseManager extends AppSettings {
}
