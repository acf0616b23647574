package pl.evririo.soou.me.child.ui.model

/**
 * The levels SoundLevelProvider emits (0 to 5); [level] is the number of lit bars in VolumeIntensityView.
 */
enum class UiVolumeIntensityLevel(val level: Int) {
    SILENT(0),
    LEVEL_1(1),
    LEVEL_2(2),
    LEVEL_3(3),
    LEVEL_4(4),
    LEVEL_5(5)
}
