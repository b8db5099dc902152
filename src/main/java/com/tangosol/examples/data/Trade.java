package com.tangosol.examples.data;

import java.io.Serializable;
import java.util.Random;

/**
* A Trade is an order for one ticker symbol at a price; the trading cache
* holds them by their Integer id.
*/
public class Trade
        implements Serializable
    {
    // ----- constructors ---------------------------------------------------

    /**
    * Construct a Trade.
    *
    * @param id       the id of the trade
    * @param sSymbol  the ticker symbol
    * @param dPrice   the price
    */
    public Trade(Integer id, String sSymbol, double dPrice)
        {
        m_id      = id;
        m_sSymbol = sSymbol;
        m_dPrice  = dPrice;
        }

    /**
    * Create a trade with a symbol drawn from SYMBOLS and a random price
    * between 1.00 and 1000.00.
    *
    * @param id  the id of the trade
    *
    * @return the new trade
    */
    public static Trade makeRandomTrade(Integer id)
        {
        // nextInt(99901) gives 0 to 99900, and adding 100 gives 100 to 100000 cents. Dividing by
        // 100.0 gives 1.00 to 1000.00 inclusive. The symbol is drawn uniformly from the ten in
        // SYMBOLS.
        return new Trade(id, SYMBOLS[RANDOM.nextInt(SYMBOLS.length)],
                (RANDOM.nextInt(99901) + 100) / 100.0);
        }


    // ----- accessors ------------------------------------------------------

    public String getSymbol()
        {
        return m_sSymbol;
        }

    public double getPrice()
        {
        return m_dPrice;
        }

    /**
     * The price is the only field that can change. The id and symbol are final.
     */
    public void setPrice(double dPrice)
        {
        m_dPrice = dPrice;
        }


    // ----- data members ---------------------------------------------------

    /**
    * The ticker symbols that random trades are made for.
    */
    private static final String[] SYMBOLS =
        {"AAPL", "AMZN", "CSCO", "DELL", "GOOG", "HPQ", "IBM", "INTC", "MSFT", "SUNW"};

    /**
     * Shared by all calls. java.util.Random may be used from several threads.
     */
    private static final Random RANDOM = new Random();

    private final Integer m_id;
    private final String  m_sSymbol;
    private double        m_dPrice;
    }
