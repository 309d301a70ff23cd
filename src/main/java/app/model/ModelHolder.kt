package app.model

/** An image model that carries its data. */
class ModelHolder(val data: Any?)
