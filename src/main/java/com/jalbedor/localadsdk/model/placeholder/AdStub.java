package com.jalbedor.localadsdk.model.placeholder;

public class AdStub {
}
