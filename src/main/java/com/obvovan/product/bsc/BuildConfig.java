package com.obvovan.product.bsc;

public final class BuildConfig {
}
