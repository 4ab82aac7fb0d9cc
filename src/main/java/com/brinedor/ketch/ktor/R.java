package com.brinedor.ketch.ktor;

public final class R {
  private R() {
  }
}
