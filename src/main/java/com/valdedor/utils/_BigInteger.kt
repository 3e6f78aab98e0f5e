package com.valdedor.utils

import java.math.BigInteger

/**Returns a big integer (java.math.BigInteger). Removes _ from the string*/
fun bigInt(value: String): BigInteger = BigInteger(value.replace("_", ""))
