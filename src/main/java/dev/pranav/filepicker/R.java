package dev.pranav.filepicker;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int folder_bg = 2131165323;

    public static int outline_folder_24 = 2131165470;

    public static int outline_insert_drive_file_24 = 2131165471;

    public static int rounded_close_24 = 2131165475;

    public static int rounded_sort_24 = 2131165476;

    private drawable() {
    }
  }

  public static final class id {
    public static int app_bar_layout = 2131230808;

    public static int cancel = 2131230837;

    public static int checkbox = 2131230848;

    public static int details = 2131230889;

    public static int files = 2131230928;

    public static int icon = 2131230965;

    public static int icon_container = 2131230966;

    public static int name = 2131231063;

    public static int select = 2131231169;

    public static int sort_date_asc = 2131231187;

    public static int sort_date_desc = 2131231188;

    public static int sort_name_asc = 2131231189;

    public static int sort_name_desc = 2131231190;

    public static int sort_size_asc = 2131231191;

    public static int sort_size_desc = 2131231192;

    public static int toolbar = 2131231258;

    private id() {
    }
  }

  public static final class layout {
    public static int file_picker = 2131427373;

    public static int item_file = 2131427377;

    private layout() {
    }
  }

  public static final class menu {
    public static int sort_menu = 2131558400;

    private menu() {
    }
  }

  public static final class string {
    public static int app_name = 2131820580;

    public static int cancel = 2131820608;

    public static int no_file_selected = 2131820898;

    public static int no_folder_selected = 2131820899;

    public static int no_item_selected = 2131820900;

    public static int pick_a_file = 2131820922;

    public static int pick_a_folder = 2131820923;

    public static int pick_items = 2131820924;

    public static int select_file = 2131820940;

    public static int select_folder = 2131820941;

    public static int select_items = 2131820942;

    public static int sort_by = 2131820950;

    public static int sort_date_asc = 2131820951;

    public static int sort_date_desc = 2131820952;

    public static int sort_name_asc = 2131820953;

    public static int sort_name_desc = 2131820954;

    public static int sort_size_asc = 2131820955;

    public static int sort_size_desc = 2131820956;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_FilePicker_Dialog = 2131886794;

    public static int Widget_FilePicker_Toolbar = 2131887134;

    private style() {
    }
  }
}
