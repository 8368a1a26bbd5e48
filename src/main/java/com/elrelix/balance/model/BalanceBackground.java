/*
 * Declares an empty model class with no fields, constructors or methods.
 */
package com.elrelix.balance.model;

public class BalanceBackground {

}
