package com.brinedor.ketch.api;

public final class R {
  private R() {
  }
}
