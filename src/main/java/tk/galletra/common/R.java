package tk.galletra.common;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int launcher_background_end = 0x7f05005f;

        public static int launcher_background_start = 0x7f050060;

        public static int launcher_foreground = 0x7f050061;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int cancel = 0x7f070082;

        public static int cog = 0x7f070083;

        public static int currency_usd = 0x7f070084;

        public static int download = 0x7f07008a;

        public static int github = 0x7f07008c;

        public static int heart = 0x7f07008d;

        public static int history = 0x7f07008e;

        public static int ic_launcher_background = 0x7f07009c;

        public static int ic_launcher_foreground = 0x7f07009d;

        public static int icon_rounded = 0x7f0700a7;

        public static int lock_open_outline = 0x7f0700a8;

        public static int mastodon = 0x7f0700bb;

        public static int open_in_new = 0x7f07011d;

        public static int patreon = 0x7f070120;

        public static int refresh = 0x7f070122;

        public static int unfold_more = 0x7f070128;
    }

    public static final class id {
        private id() {
        }

        public static int progress = 0x7f080198;

        public static int progress_text = 0x7f08019b;

        public static int title = 0x7f080216;
    }

    public static final class layout {
        private layout() {
        }

        public static int progress = 0x7f0b0081;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 0x7f0e0000;

        public static int ic_launcher_background = 0x7f0e0001;

        public static int ic_launcher_foreground = 0x7f0e0002;

        public static int ic_launcher_round = 0x7f0e0003;
    }

    public static final class raw {
        private raw() {
        }

        public static int auth_param_dat = 0x7f100000;

        public static int cscs_csv = 0x7f100001;

        public static int tacs_csv = 0x7f100002;
    }

    public static final class string {
        private string() {
        }

        public static int about = 0x7f11001b;

        public static int about_bifrost = 0x7f11001c;

        public static int accessory_model_warning = 0x7f11001d;

        public static int allowLowercaseCharacters = 0x7f11001e;

        public static int allowLowercaseCharactersDesc = 0x7f11001f;

        public static int android = 0x7f110020;

        public static int april_short = 0x7f110026;

        public static int ascending = 0x7f110027;

        public static int august_short = 0x7f110028;

        public static int autoDeleteEncryptedFirmware = 0x7f110029;

        public static int autoDeleteEncryptedFirmwareDesc = 0x7f11002a;

        public static int badReturnStatus = 0x7f11002b;

        public static int basedOn = 0x7f11002c;

        public static int buildDate = 0x7f110038;

        public static int cancel = 0x7f110040;

        public static int carriers = 0x7f110041;

        public static int changelog = 0x7f110042;

        public static int check = 0x7f110046;

        public static int checkForUpdates = 0x7f110047;

        public static int checkForUpdatesDesc = 0x7f110048;

        public static int checkHistory = 0x7f110049;

        public static int check_for_updates = 0x7f11004a;

        public static int checkingCRC = 0x7f11004b;

        public static int checkingMD5 = 0x7f11004c;

        public static int chooseCsc = 0x7f11004d;

        public static int clear = 0x7f11004e;

        public static int close = 0x7f110050;

        public static int copy = 0x7f110053;

        public static int countries = 0x7f110054;

        public static int crcCheckFailed = 0x7f110055;

        public static int csc = 0x7f110056;

        public static int december_short = 0x7f110057;

        public static int decrypt = 0x7f110058;

        public static int decryptError = 0x7f110059;

        public static int decryptFirmware = 0x7f11005a;

        public static int decrypter = 0x7f11005b;

        public static int decrypting = 0x7f11005c;

        public static int decryption_key = 0x7f11005d;

        public static int decryption_key_help = 0x7f11005e;

        public static int descending = 0x7f110061;

        public static int donate = 0x7f110062;

        public static int done = 0x7f110063;

        public static int download = 0x7f110064;

        public static int downloadFirmware = 0x7f110065;

        public static int downloader = 0x7f110066;

        public static int downloading = 0x7f110067;

        public static int edit = 0x7f110069;

        public static int enable_offline_decryption = 0x7f11006a;

        public static int enable_offline_decryption_desc = 0x7f11006b;

        public static int error = 0x7f11006c;

        public static int february_short = 0x7f110073;

        public static int file = 0x7f110074;

        public static int fileIssue = 0x7f110075;

        public static int firmware = 0x7f110076;

        public static int firmwareCheckError = 0x7f110077;

        public static int firmwareHint = 0x7f110078;

        public static int github = 0x7f110079;

        public static int help = 0x7f11007a;

        public static int hide = 0x7f11007b;

        public static int history = 0x7f11007d;

        public static int historyError = 0x7f11007e;

        public static int historyErrorFormat = 0x7f11007f;

        public static int imei_serial = 0x7f110081;

        public static int imei_serial_help = 0x7f110082;

        public static int invalidCscError = 0x7f110085;

        public static int invalidFirmwareError = 0x7f110086;

        public static int invalid_imei_or_serial = 0x7f110087;

        public static int invalid_model = 0x7f110088;

        public static int january_short = 0x7f11008a;

        public static int july_short = 0x7f11008b;

        public static int june_short = 0x7f11008c;

        public static int kibs = 0x7f11008d;

        public static int manual = 0x7f1100e8;

        public static int manualWarning = 0x7f1100e9;

        public static int manualWarningDetails = 0x7f1100ea;

        public static int manualWarningDetails2 = 0x7f1100eb;

        public static int manualWarningDetails3 = 0x7f1100ec;

        public static int march_short = 0x7f1100ed;

        public static int mastodon = 0x7f1100ee;

        public static int may_short = 0x7f11010a;

        public static int md5CheckFailed = 0x7f11010c;

        public static int mib = 0x7f11010d;

        public static int mibs = 0x7f11010e;

        public static int minimize = 0x7f11010f;

        public static int modelFormat = 0x7f110110;

        public static int modelHint = 0x7f110111;

        public static int more = 0x7f110112;

        public static int moreInfo = 0x7f110113;

        public static int no = 0x7f11015f;

        public static int noBinaryFile = 0x7f110160;

        public static int noFirmwareFoundError = 0x7f110161;

        public static int no_updates_available = 0x7f110165;

        public static int notification_finished_channel_name = 0x7f110168;

        public static int notification_finished_channel_text = 0x7f110169;

        public static int notification_progress_channel_name = 0x7f11016a;

        public static int notification_progress_text = 0x7f11016b;

        public static int november_short = 0x7f11016c;

        public static int october_short = 0x7f11016d;

        public static int ok = 0x7f11016e;

        public static int openFile = 0x7f11016f;

        public static int openFileDesc = 0x7f110170;

        public static int osVersion = 0x7f110171;

        public static int patreon = 0x7f110177;

        public static int patreonSupporters = 0x7f110178;

        public static int phoneInfo = 0x7f110179;

        public static int regionHint = 0x7f110180;

        public static int release = 0x7f110181;

        public static int removeSavedData = 0x7f110182;

        public static int removeSavedDataDesc = 0x7f110183;

        public static int samloader = 0x7f110184;

        public static int search = 0x7f110185;

        public static int security = 0x7f11018a;

        public static int selectEncrypted = 0x7f11018b;

        public static int september_short = 0x7f110190;

        public static int show = 0x7f110191;

        public static int sort = 0x7f110195;

        public static int source = 0x7f11019d;

        public static int tacFormat = 0x7f1101a5;

        public static int unknown = 0x7f1101a9;

        public static int update = 0x7f1101aa;

        public static int update_available = 0x7f1101ab;

        public static int updates = 0x7f1101ac;

        public static int useMicaEffect = 0x7f1101ad;

        public static int useMicaEffectDesc = 0x7f1101ae;

        public static int useVibrancyEffect = 0x7f1101af;

        public static int useVibrancyEffectDesc = 0x7f1101b0;

        public static int use_file_framework = 0x7f1101b1;

        public static int use_file_framework_desc = 0x7f1101b2;

        public static int version = 0x7f1101b5;

        public static int versionCheckError = 0x7f1101b6;

        public static int versionMismatch = 0x7f1101b7;

        public static int warning = 0x7f1101b8;

        public static int window = 0x7f1101b9;

        public static int yes = 0x7f1101ba;

        public static int zacharyWander = 0x7f1101bb;

        public static int zoom = 0x7f1101bc;
    }

    public static final class style {
        private style() {
        }

        public static int Theme_SamloaderKotlin = 0x7f12032d;
    }

    public static final class xml {
        private xml() {
        }

        public static int provider_paths = 0x7f140007;
    }
}
