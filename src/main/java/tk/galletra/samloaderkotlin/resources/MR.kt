/*
 * Turns Android resource identifiers from tk.galletra.common.R into moko-resources handles, so
 * code can name a raw file, drawable or string through a typed property instead of an integer id.
 * Three nested singletons each implement ResourceContainer for one handle type, hold one val per
 * resource and expose the set through values(). No content is loaded here: each constructor only
 * stores an id, and the bytes, image or text are read only when a handle is later resolved against
 * the platform. Kotlin initializes a nested object on its first access, so touching MR.strings
 * does not build the image or file handles.
 */
package tk.galletra.samloaderkotlin.resources

import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.ResourcePlatformDetails
import dev.icerock.moko.resources.StringResource
import tk.galletra.common.R

/**
 * Each nested object groups one kind of resource (files, images, strings). Every property wraps
 * the identifier of the same name under tk.galletra.common.R. Renaming a property here does not
 * change which resource it points to, because only the argument decides that.
 */
public object MR {
  private const val contentHash: String = "bcc89ec677a4888dc333fa86b32845ca"

  /**
   * Container for raw resources under R.raw. Each FileResource keeps only the raw id, so building
   * this object opens no file. A missing or renamed raw file shows up as a compile error on the R
   * reference, not as a failure at run time.
   */
  public object files : ResourceContainer<FileResource> {
    /**
     * Required by ResourceContainer. Each of the three containers builds its own instance with the
     * no-argument constructor, and nothing else in MR reads it.
     */
    override val __platformDetails: ResourcePlatformDetails = ResourcePlatformDetails()

    public val auth_param_dat: FileResource = FileResource(R.raw.auth_param_dat)

    public val tacs_csv: FileResource = FileResource(R.raw.tacs_csv)

    public val cscs_csv: FileResource = FileResource(R.raw.cscs_csv)

    /**
     * Builds a fresh list on every call, but the elements are the same handle instances each time,
     * because the properties are vals set once when the object is initialized. Entries follow
     * declaration order: auth_param_dat is at index 0 and cscs_csv at index 2. A property declared
     * above but not added here can still be used by name, but it is missing from values().
     */
    override fun values(): List<FileResource> = listOf(auth_param_dat,
        tacs_csv,
        cscs_csv)
  }

  /**
   * Container for drawables under R.drawable. Each ImageResource stores only the drawable id, so
   * no image is decoded while this object is initialized.
   */
  public object images : ResourceContainer<ImageResource> {
    override val __platformDetails: ResourcePlatformDetails = ResourcePlatformDetails()

    public val github: ImageResource = ImageResource(R.drawable.github)

    public val download: ImageResource = ImageResource(R.drawable.download)

    public val unfold_more: ImageResource = ImageResource(R.drawable.unfold_more)

    public val lock_open_outline: ImageResource = ImageResource(R.drawable.lock_open_outline)

    public val cancel: ImageResource = ImageResource(R.drawable.cancel)

    public val icon_rounded: ImageResource = ImageResource(R.drawable.icon_rounded)

    public val open_in_new: ImageResource = ImageResource(R.drawable.open_in_new)

    public val history: ImageResource = ImageResource(R.drawable.history)

    public val patreon: ImageResource = ImageResource(R.drawable.patreon)

    public val currency_usd: ImageResource = ImageResource(R.drawable.currency_usd)

    public val mastodon: ImageResource = ImageResource(R.drawable.mastodon)

    public val heart: ImageResource = ImageResource(R.drawable.heart)

    public val cog: ImageResource = ImageResource(R.drawable.cog)

    public val refresh: ImageResource = ImageResource(R.drawable.refresh)

    /**
     * Returns the 14 image handles in declaration order, so github is at index 0 and refresh at
     * index 13. As with the file container, the list is new on each call while its elements are
     * shared.
     */
    override fun values(): List<ImageResource> = listOf(github,
        download,
        unfold_more,
        lock_open_outline,
        cancel,
        icon_rounded,
        open_in_new,
        history,
        patreon,
        currency_usd,
        mastodon,
        heart,
        cog,
        refresh)
  }

  /**
   * Container for string resources under R.string. A StringResource holds only the id. On Android
   * the text is picked by the platform's locale-qualified resource lookup when the handle is
   * resolved, so translations live in the resource files and not in this object.
   */
  public object strings : ResourceContainer<StringResource> {
    override val __platformDetails: ResourcePlatformDetails = ResourcePlatformDetails()

    public val csc: StringResource = StringResource(R.string.csc)

    public val edit: StringResource = StringResource(R.string.edit)

    public val autoDeleteEncryptedFirmware: StringResource =
        StringResource(R.string.autoDeleteEncryptedFirmware)

    public val checkForUpdatesDesc: StringResource = StringResource(R.string.checkForUpdatesDesc)

    public val ascending: StringResource = StringResource(R.string.ascending)

    public val close: StringResource = StringResource(R.string.close)

    public val manualWarningDetails: StringResource = StringResource(R.string.manualWarningDetails)

    public val manualWarning: StringResource = StringResource(R.string.manualWarning)

    public val openFileDesc: StringResource = StringResource(R.string.openFileDesc)

    public val warning: StringResource = StringResource(R.string.warning)

    public val kibs: StringResource = StringResource(R.string.kibs)

    public val minimize: StringResource = StringResource(R.string.minimize)

    public val zoom: StringResource = StringResource(R.string.zoom)

    public val selectEncrypted: StringResource = StringResource(R.string.selectEncrypted)

    public val descending: StringResource = StringResource(R.string.descending)

    public val carriers: StringResource = StringResource(R.string.carriers)

    public val firmware: StringResource = StringResource(R.string.firmware)

    public val no: StringResource = StringResource(R.string.no)

    public val openFile: StringResource = StringResource(R.string.openFile)

    public val downloading: StringResource = StringResource(R.string.downloading)

    public val changelog: StringResource = StringResource(R.string.changelog)

    public val clear: StringResource = StringResource(R.string.clear)

    public val unknown: StringResource = StringResource(R.string.unknown)

    public val osVersion: StringResource = StringResource(R.string.osVersion)

    public val checkingCRC: StringResource = StringResource(R.string.checkingCRC)

    public val imei_serial_help: StringResource = StringResource(R.string.imei_serial_help)

    /**
     * Six names, github, download, patreon, cancel, mastodon and history, are also declared in
     * MR.images with the same spelling. They are separate properties of different types wrapping
     * different R ids. A call site therefore picks the right one only through the strings or
     * images qualifier.
     */
    public val github: StringResource = StringResource(R.string.github)

    public val copy: StringResource = StringResource(R.string.copy)

    public val firmwareHint: StringResource = StringResource(R.string.firmwareHint)

    /**
     * historyErrorFormat, modelFormat and tacFormat are plain handles like the rest. This object
     * records no argument count, so if the resource text has placeholders, the arguments must be
     * supplied wherever the string is resolved.
     */
    public val historyErrorFormat: StringResource = StringResource(R.string.historyErrorFormat)

    public val modelHint: StringResource = StringResource(R.string.modelHint)

    public val useMicaEffect: StringResource = StringResource(R.string.useMicaEffect)

    public val yes: StringResource = StringResource(R.string.yes)

    public val android: StringResource = StringResource(R.string.android)

    public val downloadFirmware: StringResource = StringResource(R.string.downloadFirmware)

    public val noBinaryFile: StringResource = StringResource(R.string.noBinaryFile)

    public val help: StringResource = StringResource(R.string.help)

    public val badReturnStatus: StringResource = StringResource(R.string.badReturnStatus)

    public val release: StringResource = StringResource(R.string.release)

    public val downloader: StringResource = StringResource(R.string.downloader)

    public val crcCheckFailed: StringResource = StringResource(R.string.crcCheckFailed)

    public val decryptError: StringResource = StringResource(R.string.decryptError)

    public val version: StringResource = StringResource(R.string.version)

    public val regionHint: StringResource = StringResource(R.string.regionHint)

    public val ok: StringResource = StringResource(R.string.ok)

    public val patreonSupporters: StringResource = StringResource(R.string.patreonSupporters)

    public val phoneInfo: StringResource = StringResource(R.string.phoneInfo)

    public val checkHistory: StringResource = StringResource(R.string.checkHistory)

    public val historyError: StringResource = StringResource(R.string.historyError)

    public val imei_serial: StringResource = StringResource(R.string.imei_serial)

    public val download: StringResource = StringResource(R.string.download)

    public val md5CheckFailed: StringResource = StringResource(R.string.md5CheckFailed)

    public val decrypting: StringResource = StringResource(R.string.decrypting)

    /**
     * manualWarningDetails3 is declared, and listed in values(), ahead of manualWarningDetails2.
     * The numeric suffixes set no order in this object, so code that shows the details in sequence
     * must name each property rather than rely on values().
     */
    public val manualWarningDetails3: StringResource =
        StringResource(R.string.manualWarningDetails3)

    public val patreon: StringResource = StringResource(R.string.patreon)

    public val about: StringResource = StringResource(R.string.about)

    public val removeSavedData: StringResource = StringResource(R.string.removeSavedData)

    public val moreInfo: StringResource = StringResource(R.string.moreInfo)

    public val manual: StringResource = StringResource(R.string.manual)

    public val more: StringResource = StringResource(R.string.more)

    public val samloader: StringResource = StringResource(R.string.samloader)

    public val decryptFirmware: StringResource = StringResource(R.string.decryptFirmware)

    public val versionMismatch: StringResource = StringResource(R.string.versionMismatch)

    public val decrypt: StringResource = StringResource(R.string.decrypt)

    public val cancel: StringResource = StringResource(R.string.cancel)

    public val modelFormat: StringResource = StringResource(R.string.modelFormat)

    public val mastodon: StringResource = StringResource(R.string.mastodon)

    public val history: StringResource = StringResource(R.string.history)

    public val countries: StringResource = StringResource(R.string.countries)

    public val window: StringResource = StringResource(R.string.window)

    public val fileIssue: StringResource = StringResource(R.string.fileIssue)

    public val allowLowercaseCharactersDesc: StringResource =
        StringResource(R.string.allowLowercaseCharactersDesc)

    public val mib: StringResource = StringResource(R.string.mib)

    public val removeSavedDataDesc: StringResource = StringResource(R.string.removeSavedDataDesc)

    public val search: StringResource = StringResource(R.string.search)

    public val autoDeleteEncryptedFirmwareDesc: StringResource =
        StringResource(R.string.autoDeleteEncryptedFirmwareDesc)

    public val error: StringResource = StringResource(R.string.error)

    public val sort: StringResource = StringResource(R.string.sort)

    public val zacharyWander: StringResource = StringResource(R.string.zacharyWander)

    public val allowLowercaseCharacters: StringResource =
        StringResource(R.string.allowLowercaseCharacters)

    public val basedOn: StringResource = StringResource(R.string.basedOn)

    public val decrypter: StringResource = StringResource(R.string.decrypter)

    /**
     * checkForUpdates and checkForUpdatesDesc exist alongside check_for_updates further down. They
     * wrap different ids (R.string.checkForUpdates and R.string.check_for_updates), so changing
     * the text behind one leaves the other as it was.
     */
    public val checkForUpdates: StringResource = StringResource(R.string.checkForUpdates)

    public val mibs: StringResource = StringResource(R.string.mibs)

    public val buildDate: StringResource = StringResource(R.string.buildDate)

    public val tacFormat: StringResource = StringResource(R.string.tacFormat)

    public val firmwareCheckError: StringResource = StringResource(R.string.firmwareCheckError)

    public val checkingMD5: StringResource = StringResource(R.string.checkingMD5)

    public val security: StringResource = StringResource(R.string.security)

    public val chooseCsc: StringResource = StringResource(R.string.chooseCsc)

    public val versionCheckError: StringResource = StringResource(R.string.versionCheckError)

    public val invalidFirmwareError: StringResource = StringResource(R.string.invalidFirmwareError)

    public val source: StringResource = StringResource(R.string.source)

    public val file: StringResource = StringResource(R.string.file)

    public val useMicaEffectDesc: StringResource = StringResource(R.string.useMicaEffectDesc)

    public val manualWarningDetails2: StringResource =
        StringResource(R.string.manualWarningDetails2)

    public val done: StringResource = StringResource(R.string.done)

    public val hide: StringResource = StringResource(R.string.hide)

    public val show: StringResource = StringResource(R.string.show)

    public val notification_progress_channel_name: StringResource =
        StringResource(R.string.notification_progress_channel_name)

    public val notification_progress_text: StringResource =
        StringResource(R.string.notification_progress_text)

    public val notification_finished_channel_name: StringResource =
        StringResource(R.string.notification_finished_channel_name)

    public val notification_finished_channel_text: StringResource =
        StringResource(R.string.notification_finished_channel_text)

    public val invalid_imei_or_serial: StringResource =
        StringResource(R.string.invalid_imei_or_serial)

    /**
     * The twelve month abbreviations are not in calendar order. They start with december_short and
     * have invalid_model between september_short and november_short, so values() gives no month by
     * index. For example, december_short sits at zero-based index 104 and january_short at 110.
     * Code that maps month numbers to text needs its own explicit mapping.
     */
    public val december_short: StringResource = StringResource(R.string.december_short)

    public val february_short: StringResource = StringResource(R.string.february_short)

    public val march_short: StringResource = StringResource(R.string.march_short)

    public val october_short: StringResource = StringResource(R.string.october_short)

    public val may_short: StringResource = StringResource(R.string.may_short)

    public val august_short: StringResource = StringResource(R.string.august_short)

    public val january_short: StringResource = StringResource(R.string.january_short)

    public val june_short: StringResource = StringResource(R.string.june_short)

    public val april_short: StringResource = StringResource(R.string.april_short)

    public val july_short: StringResource = StringResource(R.string.july_short)

    public val september_short: StringResource = StringResource(R.string.september_short)

    public val invalid_model: StringResource = StringResource(R.string.invalid_model)

    public val november_short: StringResource = StringResource(R.string.november_short)

    public val decryption_key: StringResource = StringResource(R.string.decryption_key)

    public val enable_offline_decryption_desc: StringResource =
        StringResource(R.string.enable_offline_decryption_desc)

    public val decryption_key_help: StringResource = StringResource(R.string.decryption_key_help)

    public val enable_offline_decryption: StringResource =
        StringResource(R.string.enable_offline_decryption)

    public val about_bifrost: StringResource = StringResource(R.string.about_bifrost)

    public val updates: StringResource = StringResource(R.string.updates)

    public val update: StringResource = StringResource(R.string.update)

    public val update_available: StringResource = StringResource(R.string.update_available)

    public val no_updates_available: StringResource = StringResource(R.string.no_updates_available)

    public val check_for_updates: StringResource = StringResource(R.string.check_for_updates)

    public val check: StringResource = StringResource(R.string.check)

    public val noFirmwareFoundError: StringResource = StringResource(R.string.noFirmwareFoundError)

    public val invalidCscError: StringResource = StringResource(R.string.invalidCscError)

    public val useVibrancyEffect: StringResource = StringResource(R.string.useVibrancyEffect)

    public val useVibrancyEffectDesc: StringResource =
        StringResource(R.string.useVibrancyEffectDesc)

    public val accessory_model_warning: StringResource =
        StringResource(R.string.accessory_model_warning)

    public val donate: StringResource = StringResource(R.string.donate)

    public val use_file_framework: StringResource = StringResource(R.string.use_file_framework)

    public val use_file_framework_desc: StringResource =
        StringResource(R.string.use_file_framework_desc)

    /**
     * Returns all 136 string handles as a new list on each call, in declaration order, with csc at
     * index 0 and use_file_framework_desc at index 135. A property left out of this list is still
     * reachable by name but is invisible to code that enumerates the container.
     */
    override fun values(): List<StringResource> = listOf(csc,
        edit,
        autoDeleteEncryptedFirmware,
        checkForUpdatesDesc,
        ascending,
        close,
        manualWarningDetails,
        manualWarning,
        openFileDesc,
        warning,
        kibs,
        minimize,
        zoom,
        selectEncrypted,
        descending,
        carriers,
        firmware,
        no,
        openFile,
        downloading,
        changelog,
        clear,
        unknown,
        osVersion,
        checkingCRC,
        imei_serial_help,
        github,
        copy,
        firmwareHint,
        historyErrorFormat,
        modelHint,
        useMicaEffect,
        yes,
        android,
        downloadFirmware,
        noBinaryFile,
        help,
        badReturnStatus,
        release,
        downloader,
        crcCheckFailed,
        decryptError,
        version,
        regionHint,
        ok,
        patreonSupporters,
        phoneInfo,
        checkHistory,
        historyError,
        imei_serial,
        download,
        md5CheckFailed,
        decrypting,
        manualWarningDetails3,
        patreon,
        about,
        removeSavedData,
        moreInfo,
        manual,
        more,
        samloader,
        decryptFirmware,
        versionMismatch,
        decrypt,
        cancel,
        modelFormat,
        mastodon,
        history,
        countries,
        window,
        fileIssue,
        allowLowercaseCharactersDesc,
        mib,
        removeSavedDataDesc,
        search,
        autoDeleteEncryptedFirmwareDesc,
        error,
        sort,
        zacharyWander,
        allowLowercaseCharacters,
        basedOn,
        decrypter,
        checkForUpdates,
        mibs,
        buildDate,
        tacFormat,
        firmwareCheckError,
        checkingMD5,
        security,
        chooseCsc,
        versionCheckError,
        invalidFirmwareError,
        source,
        file,
        useMicaEffectDesc,
        manualWarningDetails2,
        done,
        hide,
        show,
        notification_progress_channel_name,
        notification_progress_text,
        notification_finished_channel_name,
        notification_finished_channel_text,
        invalid_imei_or_serial,
        december_short,
        february_short,
        march_short,
        october_short,
        may_short,
        august_short,
        january_short,
        june_short,
        april_short,
        july_short,
        september_short,
        invalid_model,
        november_short,
        decryption_key,
        enable_offline_decryption_desc,
        decryption_key_help,
        enable_offline_decryption,
        about_bifrost,
        updates,
        update,
        update_available,
        no_updates_available,
        check_for_updates,
        check,
        noFirmwareFoundError,
        invalidCscError,
        useVibrancyEffect,
        useVibrancyEffectDesc,
        accessory_model_warning,
        donate,
        use_file_framework,
        use_file_framework_desc)
  }
}
