package proto.marker;

/**
 * 空接口
 */
public interface ProtoMarkerJ extends com.google.protobuf.MessageLiteOrBuilder {
}
