package app.di.definition

fun instanceKey(
    clazz: z9.c_2,
    qualifier: wb.a_2?,
    scopeQualifier: wb.a_2,
): String {
    val typeName = ac.a_2.a(clazz)
    // A null qualifier leaves the middle part of the three colon-separated key parts empty.
    val qualifierKey = qualifier?.value.orEmpty()
    return "$typeName:$qualifierKey:$scopeQualifier"
}
