package app.constants

@Suppress("EnumEntryName")
enum class ResultStatus {
    //region Enum Values
    SUCCEEDED,
    ACK,
    FAILED,
    ABORTED;
    //endregion "Enum Values"

    //region Instance Properties
    val isSuccessful: Boolean
        get() = this === SUCCEEDED || this === ACK
    //endregion "Instance Properties"
}
