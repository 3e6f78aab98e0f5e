#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
// Colour inversion.
void main() {
	vec4 c = texture2D(u_texture, v_texCoords);
	gl_FragColor = v_color * vec4(1.0 - c.rgb, c.a);
}
