package app.calendar

/**
 * One row of month_desc: the month's name, its popular name and the hours of day and night.
 */
class MonthDescription(
    val id: String,
    val name: String,
    val popularName: String,
    val dayHours: String,
    val nightHours: String
)
