package com.brinedor.ketch.core;

public final class R {
  private R() {
  }
}
