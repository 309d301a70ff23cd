package app.loading

import android.content.Context

/** What a model loader needs of its caller. */
class LoadContext(val context: Context)
