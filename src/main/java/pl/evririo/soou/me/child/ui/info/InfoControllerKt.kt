package pl.evririo.soou.me.child.ui.info

const val PDF_SUFFIX = ".pdf"
/**
 * The target URL is appended as is, so this must end with url=.
 */
const val PDF_VIEWER_URL = "https://docs.google.com/gview?embedded=true&url="
