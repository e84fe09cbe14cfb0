package net.quasanor.prometheus.core_feature_common.data.net

open class ServerException : RuntimeException {
    /**
     * Stays -1 when the message-only constructor is used, so -1 marks an exception carrying no
     * code.
     */
    var errorCode: Int = -1

    constructor(errorCode: Int, message: String) : super(message) {
        this.errorCode = errorCode
    }

    /**
     * Leaves errorCode at -1, so it matches none of the constants below.
     */
    constructor(message: String) : super(message)

    companion object {
        // 1 - неизвестный сервис (Unknown service);
        const val UNKNOWN_SERVICE = 1
        // 2 - попытка выполнить действие без авторизации (Authorization failed);
        const val AUTHORIZATION_FAILED = 2
        // 3 - ошибка в пароле при авторизации;
        const val PASSWORD_ERROR = 3
        // 4 - попытка создать (переименовать) пользователя с существующим логином;
        const val USER_LOGIN_EXISTS = 4
        // 5 - нет прав (Permission denied);
        const val PERMISSION_DENIED = 5
        // 6 - уникальный идентификатор устройства (unit_id) уже существует (Unit already exists);
        const val UNIT_ALREADY_EXISTS = 6
        // 7 - не существует данной группы (Group doesn't exists);
        const val GROUP_NOT_EXISTS = 7
        // 8 - недостаточно параметров (Not enough required parameters);
        const val NO_REQUIRED_PARAMS = 8
        // 9 - не существует объект (Unit).
        const val UNIT_NOT_EXISTS = 9
        // 10 - не существует Геозона.
        const val GEOZONE_NOT_EXISTS = 10
        // 12 – нет такого пользователя
        const val USER_NOT_EXISTS = 12
        // 13 – неизвестная ошибка
        const val UNKNOWN_ERROR = 13
        // 16 – сущность ретранслятор не существует
        const val REPEATER_NOT_EXISTS = 16
        // 18 - попытка создать (переименовать) пользователя с существующим логином;
        const val LOGIN_ALREADY_EXIST = 18
        //19 - не валидный параметр
        const val VALIDATE_ERROR = 19
        //20 - не поддерживаемый формат экспротра
        const val NOTSUPPORTED_EXPORT_FORMAT = 20
        // 23 - сенсор не существует
        const val SENSORNOT_EXISTS = 23
        // 24 - не валидный создатель команды
        const val NOTVALID_CREATOR = 24

        // Numbering has gaps (11, 25 and others). A code without a constant still arrives in
        // errorCode as the raw number.
        const val FORBIDDEN_SERVICE = 26
        // 27 - одно из устройств для которых создается событие было удалено
        const val UNITIS_DELETED = 27
        // 28 - не валидная отправляемая сущность
        const val INVALID_ENTITY = 28
        // 29 - не валидный тип команды
        const val INVALID_TYPE_CMD = 29
        // 31 - permissions already exists
        const val PERMISSION_ALREADY_EXISTS = 31
        // 32 - can not change yourself
        const val CAN_NOT_CHANGE_YOURSELF = 32

        // 36 - пользователь заблокирован
        const val USER_BLOCKED = 36
        // 37 Insufficient access rights
        const val INSUFFICIENT_ACCESS_RIGHTS = 37
        // 38 INTERVAL LIMIT
        const val INTERVAL_LIMIT = 38
        // 39 token time out
        const val TOKEN_TIME_OUT = 39

        // Negative codes use the same errorCode field, and nothing here separates them from
        // positive ones.
        const val APPOINTMENT_HAS_ACTIVE_PASSENGER = -2132
        const val No_APPOINTMENTS_TO_DRIVER = -2130

        const val NOT_AUTHORIZED = -2140

        // The 800 range lies outside the 1 to 39 range used by the codes above.
        const val CONNECTION_NO_INTERNET = 800
        const val CONNECTION_TIMEOUT = 801
        const val NOT_JSON_IN_RESPONSE = 805
    }
}
