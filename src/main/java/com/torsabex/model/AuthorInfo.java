package com.torsabex.model;

import java.io.Serializable;

public class AuthorInfo implements Serializable {
}
