package com.torsabex.model;

import java.io.Serializable;

public class Product implements Serializable {
}
