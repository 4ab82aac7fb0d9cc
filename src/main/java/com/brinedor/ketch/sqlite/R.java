package com.brinedor.ketch.sqlite;

public final class R {
  private R() {
  }
}
