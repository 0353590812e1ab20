package com.gz.peltavan.gzbankimg.config;

public class BuildConfig {
}
