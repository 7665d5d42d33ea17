// Stand-in for the Essentials economy API (not served by any reachable registry): balances kept in
// memory, by player name.
package com.earth2me.essentials.api;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class Economy {
	private static final Map<String, BigDecimal> balances = new HashMap<>();

	/** Stand-in only: the stand-in server opens a joining player's account. */
	public static void openAccount(String name, BigDecimal balance) {
		balances.put(name, balance);
	}

	public static BigDecimal getMoneyExact(String name) throws UserDoesNotExistException {
		BigDecimal balance = balances.get(name);
		if (balance == null)
			throw new UserDoesNotExistException(name);
		return balance;
	}

	public static void add(String name, double amount) throws UserDoesNotExistException, NoLoanPermittedException {
		change(name, BigDecimal.valueOf(amount));
	}

	public static void substract(String name, BigDecimal amount)
			throws UserDoesNotExistException, NoLoanPermittedException {
		change(name, amount.negate());
	}

	private static void change(String name, BigDecimal amount)
			throws UserDoesNotExistException, NoLoanPermittedException {
		BigDecimal balance = getMoneyExact(name).add(amount);
		if (balance.signum() < 0)
			throw new NoLoanPermittedException();
		balances.put(name, balance);
	}
}
