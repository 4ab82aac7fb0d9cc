package tk.galletra.samsungfirmwaredownloader;

public final class R {
    private R() {}
    public static final class string {
        private string() {}

        public static int app_name = 2131820580;
    }
    public static final class xml {
        private xml() {}

        public static int _generated_res_locale_config = 2132017152;
    }
}
